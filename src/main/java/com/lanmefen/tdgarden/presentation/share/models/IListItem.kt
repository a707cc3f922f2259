/*
 * A marker type with no members, so unlike entries can share one list.
 */
package com.lanmefen.tdgarden.presentation.share.models

interface IListItem
