package com.alderia.photo.editor.hair.style.CustomClass;

/**
 * Adds no members; all behaviour comes from the superclass.
 */
public class GenericFileProvider extends androidx.core.content.FileProvider {
}
