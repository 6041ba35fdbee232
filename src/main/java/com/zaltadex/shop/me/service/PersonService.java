/*
 * Service interface with no operations, implemented by PersonServiceImpl.
 */
package com.zaltadex.shop.me.service;

public interface PersonService {
}
