/*
 * Serializable wrapper around a list of AuthorizeConfigData entries, with a getter and setter and
 * no other logic.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;
import java.util.List;

public class AuthorizeConfigList implements Serializable {
    private List<AuthorizeConfigData> authorizeConfig;

    public List<AuthorizeConfigData> getAuthorizeConfig() { return authorizeConfig; }
    public void setAuthorizeConfig(List<AuthorizeConfigData> authorizeConfig) { this.authorizeConfig = authorizeConfig; }
}
