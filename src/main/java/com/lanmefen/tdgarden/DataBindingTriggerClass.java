/*
 * Empty public class in this package; it declares no fields or methods.
 */
package com.lanmefen.tdgarden;

public class DataBindingTriggerClass {

}
