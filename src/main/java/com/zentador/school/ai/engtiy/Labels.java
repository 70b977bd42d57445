package com.zentador.school.ai.engtiy;

/**
 * A label of a MyDataInfo record (its labels list). Nothing reads a label's fields, so none are
 * declared; JSON label objects parse into empty instances.
 */
public class Labels extends BaseBean {

}
