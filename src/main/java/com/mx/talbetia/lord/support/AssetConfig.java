/*
 * Plain holder bundling an asset path, the AssetManager to read it from and an int index. It has
 * only getters and setters with no checks, so the references are null and index is 0 until set.
 */
package com.mx.talbetia.lord.support;

import android.content.res.AssetManager;

public class AssetConfig {
    /**
     * 资源路径
     */
    private String assetPath;
    /**
     * 资源
     */
    private AssetManager assetManager;

    private int index;

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }


    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
