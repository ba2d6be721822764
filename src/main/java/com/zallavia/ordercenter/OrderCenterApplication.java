/*
 * Starts the order center as a Spring Boot application, with component scanning rooted at this
 * package and its subpackages.
 */
package com.zallavia.ordercenter;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class OrderCenterApplication {

	public static void main(String[] args) {
		SpringApplication.run(OrderCenterApplication.class, args);
	}
}
