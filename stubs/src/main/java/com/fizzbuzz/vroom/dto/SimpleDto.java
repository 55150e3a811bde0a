// Stand-in for the Vroom library's SimpleDto (a library no registry serves): the base of the web
// service's DTOs, holding the resource's own URL (selfRef).
package com.fizzbuzz.vroom.dto;

public class SimpleDto {

    private String selfRef;

    public SimpleDto() {
    }

    public SimpleDto(String selfRef) {
        this.selfRef = selfRef;
    }

    public String getSelfRef() {
        return selfRef;
    }

    public void setSelfRef(String selfRef) {
        this.selfRef = selfRef;
    }

    /**
     * A POSTed resource gets its selfRef from the server, so it must not carry one; a PUT replaces
     * the resource at selfRef, so it needs one.
     *
     * @throws IllegalArgumentException when the DTO does not fit the method
     */
    public void validate(HttpMethod method) {
        if (method == HttpMethod.POST && selfRef != null) {
            throw new IllegalArgumentException("selfRef must be null in a POST");
        }
        if (method == HttpMethod.PUT && selfRef == null) {
            throw new IllegalArgumentException("selfRef is required in a PUT");
        }
    }
}
