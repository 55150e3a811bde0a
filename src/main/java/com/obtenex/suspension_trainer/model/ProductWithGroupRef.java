package com.obtenex.suspension_trainer.model;

import com.velvotor.webservice.dto.ProductDto;

/**
 * A product as a locker room list shows it: under the name of its group, and with the ref of the
 * rest of its group when it carries the group's load-more row. Plain fields only, so Gson can store
 * it (the favourites file).
 */
public class ProductWithGroupRef extends ProductDto
{
	private String mGroupName;

	/**
	 * Null when this product shows no load-more row.
	 */
	private String mLoadMoreRef;

	/**
	 * Copies the product's fields.
	 */
	public ProductWithGroupRef(ProductDto product, String groupName, String loadMoreRef)
	{
		super(product.getSelfRef(),
				product.getName(),
				product.getImageRef(),
				product.getPurchaseURL(),
				product.getProductBrandImageRef(),
				product.getProductCategoryRef());
		mGroupName = groupName;
		mLoadMoreRef = loadMoreRef;
	}

	public String getGroupName()
	{
		return mGroupName;
	}

	public String getLoadMoreRef()
	{
		return mLoadMoreRef;
	}

	public void setLoadMoreRef(String loadMoreRef)
	{
		mLoadMoreRef = loadMoreRef;
	}
}
