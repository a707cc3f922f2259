/*
 * Checks at runtime that every element of a list is of type T, returning the list typed as
 * List<T>, or null.
 */
package com.lanmefen.tdgarden.utils.extension

inline fun <reified T> List<*>.asListOfType(): List<T>? =
  if (all { it is T }) @Suppress("UNCHECKED_CAST") (this as List<T>) else null


inline fun <reified T>  Any.asListOfType(): List<T>? =
  if (this is List<*>) this.asListOfType<T>() else null
