/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package org.peldedex.cda;

public class DataBindingInfo {

}
