/*
 * Registers the MessageProducer bean that other beans receive, backed by a
 * SynchronousQueueProducer created once at startup.
 */
package com.zt.config;

import com.zt.common.message.producer.MessageProducer;
import com.zt.common.message.producer.SynchronousQueueProducer;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MessageConfiguration {

    @Bean
    public MessageProducer messageProducer(){
    	//默认队列类实现
        return new SynchronousQueueProducer();
    }

}
