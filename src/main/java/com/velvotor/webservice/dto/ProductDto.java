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

	public void setName(String name) {
		this.name = name;
	}

	public String getImageRef() {
		return imageRef;
	}

	public void setImageRef(String imageRef) {
		this.imageRef = imageRef;
	}

	public String getPurchaseURL() {
		return purchaseURL;
	}

	public void setPurchaseURL(String purchaseURL) {
		this.purchaseURL = purchaseURL;
	}

	public String getProductBrandImageRef() {
		return productBrandImageRef;
	}

	public void setProductBrandImageRef(String productBrandImageRef) {
		this.productBrandImageRef = productBrandImageRef;
	}

	public String getProductCategoryRef() {
		return productCategoryRef;
	}

	public void setProductCategoryRef(String productCategoryRef) {
		this.productCategoryRef = productCategoryRef;
	}
}
