// Stand-in for the closed MSA (mobile security alliance) OAID SDK: the answer of an id request.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
