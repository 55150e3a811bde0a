package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.List;

/**
 * Public list of all the products of one group of a product profile.
 */
public class ProductProfileGroupProductsPublicDto extends SimpleDto {


	private List<ProductProfilePublicDeepDto_v1_1.ProductDto> products;

	public List<ProductProfilePublicDeepDto_v1_1.ProductDto> getProducts() {
		return products;
	}
}
