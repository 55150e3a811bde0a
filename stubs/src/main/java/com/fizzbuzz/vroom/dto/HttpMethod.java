// Stand-in for the Vroom library's HttpMethod (a library no registry serves): the request method
// a DTO is validated for.
package com.fizzbuzz.vroom.dto;

public enum HttpMethod {
    POST,
    PUT
}
