// Stand-in for the host's annotation of an interface that it calls on its runtime nodes.
package com.pb.spectrum.api.remoting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RemoteManager {

	String beanName();

	NodeFilter nodeType();

	MessageType destinationType();

	boolean async();
}
