/*
 * Holds two lists of CategoryModel, one for taste and one for scene, on top of whatever BaseModel
 * carries. Each list is null until set, and the getters return the stored list itself rather than
 * a copy.
 */
package com.zaltadex.shop.home.model;

import com.zaltadex.shop.main.model.BaseModel;

import java.util.List;

/**
 * 分类集合类
 */
public class CategoryListModel extends BaseModel {

	private static final long serialVersionUID = -4002568632402618L;

	private List<CategoryModel> tasteCategory; // 口味
	private List<CategoryModel> sceneCategory; // 场景

	public List<CategoryModel> getTasteCategory() {
		return tasteCategory;
	}

	public void setTasteCategory(List<CategoryModel> tasteCategory) {
		this.tasteCategory = tasteCategory;
	}

	public List<CategoryModel> getSceneCategory() {
		return sceneCategory;
	}

	public void setSceneCategory(List<CategoryModel> sceneCategory) {
		this.sceneCategory = sceneCategory;
	}

}
