package com.obtenex.suspension_trainer.model;

import com.velvotor.webservice.dto.ProductDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;

import java.util.List;

/**
 * A product group of the training program with the product that stands for it: the first of the
 * program's products, in their order, that belongs to the group.
 */
public class ProductGroupWithFirstProduct
{
	private final TrainingProgramDeepDto_v2_2.ProductGroupDeepDto mGroup;
	private ProductDto mFirstProduct;

	public ProductGroupWithFirstProduct(List<ProductDto> products, TrainingProgramDeepDto_v2_2.ProductGroupDeepDto group)
	{
		mGroup = group;
		for (ProductDto product : products)
		{
			if (group.getProductRefs().contains(product.getSelfRef()))
			{
				mFirstProduct = product;
				break;
			}
		}
	}

	public String getName()
	{
		return mGroup.getName();
	}

	/**
	 * Null when none of the products belongs to the group.
	 */
	public ProductDto getFirstProduct()
	{
		return mFirstProduct;
	}
}
