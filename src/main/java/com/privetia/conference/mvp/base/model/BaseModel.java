package com.privetia.conference.mvp.base.model;

/**
 * Common base of the Gson beans; it holds no members.
 */
public class BaseModel {
}
