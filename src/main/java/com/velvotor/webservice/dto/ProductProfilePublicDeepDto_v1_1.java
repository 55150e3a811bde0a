package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Public deep form of one product profile: its groups, each with its first products and the ref
 * of the page holding all of the group's products. The group list starts empty, so it is empty
 * rather than null before a fetch.
 */
public class ProductProfilePublicDeepDto_v1_1 extends SimpleDto {


	private List<ProductGroupDto> productGroups = new ArrayList<>();

	public List<ProductGroupDto> getProductGroups() {
		return productGroups;
	}

	/**
	 * A group with its first products. allProductsPageRef ends in
	 * /product_profiles/{profileId}/groups/{groupId}: LockerRoomHelper reads both ids from it.
	 */
	public static class ProductGroupDto extends ProductProfileDto.ProductGroupDto {

		private List<ProductDto> products;

		private String allProductsPageRef;

		public List<ProductDto> getProducts() {
			return products;
		}

		public String getAllProductsPageRef() {
			return allProductsPageRef;
		}
	}

	/**
	 * A product as the public profile shows it.
	 */
	public static class ProductDto extends com.velvotor.webservice.dto.ProductDto {
	}
}
