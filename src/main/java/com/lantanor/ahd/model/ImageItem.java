/*
 * Describes one image by id, thumbnail path and source path plus a selection flag, and is
 * Serializable with a fixed serialVersionUID.
 */
package com.lantanor.ahd.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = -7188270558443739436L;
    public String imageId;
    public String thumbnailPath;
    public String sourcePath;
    public boolean isSelected = false;
}
