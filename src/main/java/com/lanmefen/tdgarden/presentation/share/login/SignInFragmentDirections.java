/*
 * Builds argument-free NavDirections for the two navigation actions out of the sign-in screen:
 * into the TDGarden host screen or to forgot-password. Each call returns a new object that holds
 * only the action id.
 */
package com.lanmefen.tdgarden.presentation.share.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

public class SignInFragmentDirections {
  private SignInFragmentDirections() {
  }

  public static NavDirections actionSignInFragmentToTDGardenHostFragment() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_TDGardenHostFragment);
  }

  public static NavDirections actionSignInFragmentToForgotPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_forgotPasswordFragment);
  }
}
