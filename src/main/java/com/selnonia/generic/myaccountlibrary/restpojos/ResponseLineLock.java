/*
 * Jackson reads a line lock answer into a status block and one customer, whose products list holds
 * each line with its lock; keys with no matching property are dropped instead of failing the read.
 * Status and customer are public fields as well as bean properties, so callers may use either.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the line lock services: the customer's lines, each a product with its lock.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseLineLock {
    public ResponseStatus status;
    public Customer customer;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Customer {
        public String id;
        /**
         * Starts empty, so a loop over products does nothing when the key is absent; a JSON null
         * still reaches the setter and leaves the list null.
         */
        public List<Product> products = new ArrayList<>();

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public List<Product> getProducts() { return products; }
        public void setProducts(List<Product> products) { this.products = products; }
    }
}
