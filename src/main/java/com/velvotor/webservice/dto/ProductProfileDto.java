package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

/**
 * Wire form of a product profile, a themed set of product groups shown as one card of the locker
 * room.
 */
public class ProductProfileDto extends SimpleDto {

	private String name;

	private String imageRef;

	public String getName() {
		return name;
	}

	public String getImageRef() {
		return imageRef;
	}

	/**
	 * A named group of a profile's products. The id is the group's last path segment under its
	 * profile, as in /v1/product_profiles/{profileId}/groups/{id}.
	 */
	public static class ProductGroupDto {

		private String id;

		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
