/*
 * Groups ImageItem entries under a bucket name, with a count and a selection flag kept apart from
 * the list.
 */
package com.lantanor.ahd.model;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public boolean selected = false;
  public List<ImageItem> imageList;
}
