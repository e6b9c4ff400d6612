/*
 * Empty class with no fields, constructors beyond default, or methods.
 */
package com.solrobex.pixel;

public class DataBindingTriggerClass {

}
