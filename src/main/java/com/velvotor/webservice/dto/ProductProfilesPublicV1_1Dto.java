package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.ArrayList;

/**
 * Public list of the product profiles. The list starts empty, so it is empty rather than null
 * before a fetch.
 */
public class ProductProfilesPublicV1_1Dto extends SimpleDto {


	private ArrayList<ProductProfileDto> productProfiles = new ArrayList<>();

	public ArrayList<ProductProfileDto> getProductProfiles() {
		return productProfiles;
	}

	/**
	 * A profile as the public list shows it.
	 */
	public static class ProductProfileDto extends com.velvotor.webservice.dto.ProductProfileDto {
	}
}
