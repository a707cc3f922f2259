/*
 * Supplies the one navigation action from the AAA login screen to the AAA offer code screen, as a
 * NavDirections object with no arguments.
 */
package com.lanmefen.tdgarden.presentation.share.aaa_screens;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

public class AAALoginFragmentDirections {
  private AAALoginFragmentDirections() {
  }

  public static NavDirections actionAAALoginFragmentToAAAOfferCodeFragment() {
    return new ActionOnlyNavDirections(R.id.action_AAALoginFragment_to_AAAOfferCodeFragment);
  }
}
