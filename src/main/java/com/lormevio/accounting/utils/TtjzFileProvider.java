package com.lormevio.accounting.utils;

import androidx.core.content.FileProvider;

/** The FileProvider of ShareUtils' authority com.ttjz.fileprovider; a provider needs a class of its own. */
public class TtjzFileProvider extends FileProvider {
}
