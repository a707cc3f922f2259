/*
 * Marks an advertisement entry as a list item, with no data of its own.
 */
package com.lanmefen.tdgarden.presentation.share.models

class AdvertisementMenuItem () :
  IListItem {
  }
