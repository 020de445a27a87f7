/*
 * Starts the module's Spring context through ExampleHost.start and checks that it defines twelve
 * beans. Every non-static field of every bean must hold a value, read through reflection.
 * GraphProvider must map fileio_DataFileItem to "name". The context is closed by
 * try-with-resources.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pb.spectrum.api.persistence.graph.GraphProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class ExampleHostTest {

	@Test
	public void theModuleContextStartsWithEveryBeanWired() throws Exception {
		try (ConfigurableApplicationContext context = ExampleHost.start()) {
			assertEquals(12, context.getBeanDefinitionCount());
			for (String name : context.getBeanDefinitionNames()) {
				Object bean = context.getBean(name);
				for (Field field : bean.getClass().getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						assertNotNull(name + "." + field.getName(), field.get(bean));
					}
				}
			}
			assertEquals("name", context.getBean(GraphProvider.class).labels.get("fileio_DataFileItem"));
		}
	}
}
