// Stand-in for the closed MSA (mobile security alliance) OAID SDK: the ids that it found.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
