/*
 * An empty FileProvider subclass, so all of its behavior comes from FileProvider.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
