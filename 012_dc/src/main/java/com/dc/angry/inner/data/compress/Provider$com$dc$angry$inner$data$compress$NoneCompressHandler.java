/*
 * Returns NoneCompressHandler's single registration entry under ICompressHandler with extra
 * "none", whose instance comes from a lazily filled InstanceProvider.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers NoneCompressHandler as ICompressHandler "none". */
public class Provider$com$dc$angry$inner$data$compress$NoneCompressHandler implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<NoneCompressHandler> provider = new InstanceProvider<>(NoneCompressHandler::new);
        // Stays empty, because nothing is injected into this handler; no load, start or unload
        // actions are set either, so those fields remain null.
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = ICompressHandler.class;
                        extra = "none";
                        // Defers construction until the getter is first called; later calls return
                        // that same object.
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
