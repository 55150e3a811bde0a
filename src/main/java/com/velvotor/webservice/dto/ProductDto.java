package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

/**
 * Wire form of a training product: its picture, the page where it is bought, its brand's picture
 * and its category.
 */
public class ProductDto extends SimpleDto {

	private String name;

	private String imageRef;

	private String purchaseURL;

	private String productBrandImageRef;

	private String productCategoryRef;

	public ProductDto() {
	}

	public ProductDto(String selfRef, String name, String imageRef, String purchaseURL,
			String productBrandImageRef, String productCategoryRef) {
		super(selfRef);
		this.name = name;
		this.imageRef = imageRef;
		this.purchaseURL = purchaseURL;
		this.productBrandImageRef = productBrandImageRef;
		this.productCategoryRef = productCategoryRef;
	}

	public String getName() {
		return name;
	}

	public String getImageRef() {
		return imageRef;
	}

	public String getPurchaseURL() {
		return purchaseURL;
	}

	public String getProductBrandImageRef() {
		return productBrandImageRef;
	}

	public String getProductCategoryRef() {
		return productCategoryRef;
	}
}
