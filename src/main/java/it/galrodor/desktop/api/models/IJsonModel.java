/*
 * Declares the one method through which a model renders itself as JSON text.
 */
package it.galrodor.desktop.api.models;

public interface IJsonModel {
    public String asJson();
}
