/*
 * Callback through which HXServiceConnector delivers the bound service's HXBinder.
 */
package com.valtatia.consult.hx;

public interface ServiceBinderListener {
    void onBinderReady(HXBinder binder);
}
