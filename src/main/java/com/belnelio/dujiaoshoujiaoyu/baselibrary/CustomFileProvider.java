package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import androidx.core.content.FileProvider;

/**
 * 自定义provider
 */

public class CustomFileProvider extends FileProvider {
}
