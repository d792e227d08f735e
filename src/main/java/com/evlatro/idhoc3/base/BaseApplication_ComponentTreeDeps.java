package com.evlatro.idhoc3.base;

/**
 * A class containing the component dependency trees for all the @AggregatedDeps aggregated to Hilt.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseApplication_ComponentTreeDeps {
}
