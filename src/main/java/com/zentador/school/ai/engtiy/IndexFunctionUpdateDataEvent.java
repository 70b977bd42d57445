package com.zentador.school.ai.engtiy;

/**
 * Observed on SP_INDEX_FUNCTION_UPDATE_DATA by HomeFragment. Carries no fields.
 */
public class IndexFunctionUpdateDataEvent {

}
