/*
 * Marker type with no members; the header, item and sub-header cell interfaces extend it.
 */
package com.lanmefen.tdgarden.presentation.share.view_models

interface ListViewModel
