/*
 * Supplies the one argument-free navigation action from the sign-up screen into the TDGarden host
 * screen.
 */
package com.lanmefen.tdgarden.presentation.share.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

public class SignUpFragmentDirections {
  private SignUpFragmentDirections() {
  }

  public static NavDirections actionSignUpFragmentToTDGardenHostFragment() {
    return new ActionOnlyNavDirections(R.id.action_signUpFragment_to_TDGardenHostFragment);
  }
}
