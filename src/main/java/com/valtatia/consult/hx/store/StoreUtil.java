/*
 * Declares a package-private class with no members.
 */
package com.valtatia.consult.hx.store;

class StoreUtil {
}
