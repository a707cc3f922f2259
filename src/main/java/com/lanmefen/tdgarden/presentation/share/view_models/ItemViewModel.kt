/*
 * Describes a list item: optional image URL, title, optional item string and sign-in flag.
 */
package com.lanmefen.tdgarden.presentation.share.view_models

interface ItemViewModel: ListViewModel {
    val imageUrl: String?
    val title: String
    val item: String?
    val requiredSignIn: Boolean
}
