/*
 * Declares no fields of its own and only overrides getEntity to return itself.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

public class SysFeedbackList extends Json {

	@Override
	public Object getEntity() {
		return this;
	}
}
