/*
 * A Serializable class with no fields or methods.
 */
package cn.renvorix.cloud.assets.model;

import java.io.Serializable;

public class EmptyModel implements Serializable {

}
