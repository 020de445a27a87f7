// Example host: does the server's part for the module and no more. It defines the host's beans
// (example/host-context.xml), loads the module's context under them and takes one command:
//   serve [port]             publishes the module's services on http://localhost:PORT (default 8080):
//                            the REST resources under /rest, the SOAP services under /soap
//   stage NAME SETTINGS.xml  opens and saves a stage with those settings, as a dataflow would
//   run SOURCE.xml SINK.xml  runs an xmlsource stage into an xmlsink stage
package example;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.g1.dcg.manager.Manager;
import com.g1.dcg.platform.SystemOptions;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.ValidationResults;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.api.metadata.EntityMetadataPersister;
import com.pb.spectrum.api.metadata.MetadataPersister;
import com.pb.spectrum.api.metadata.stage.DataflowStageInfo;
import com.pb.spectrum.api.persistence.graph.GraphProvider;
import com.pb.spectrum.fileio.stream.StreamSinkSettings;
import com.pb.spectrum.fileio.stream.StreamSinkSettingsMixin;
import com.pb.spectrum.fileio.stream.StreamSourceSettings;
import com.pb.spectrum.fileio.stream.StreamSourceSettingsMixin;
import com.pb.spectrum.fileio.xml.XMLSinkSettings;
import com.pb.spectrum.fileio.xml.XMLSinkSettingsMixin;
import com.pb.spectrum.fileio.xml.XMLSourceSettings;
import com.pb.spectrum.fileio.xml.XMLSourceSettingsMixin;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.DataSourceWriter;
import com.pb.spectrum.iosdk.datasource.ServerDataSourceReaderFactory;
import com.pb.spectrum.iosdk.datasource.ServerDataSourceWriterFactory;
import com.pb.spectrum.iosdk.datasource.stage.Sink;
import com.pb.spectrum.iosdk.datasource.stage.SinkSettings;
import com.pb.spectrum.iosdk.datasource.stage.SourceSettings;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;
import javax.ws.rs.Path;
import javax.xml.ws.Endpoint;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.type.filter.AnnotationTypeFilter;

public class ExampleHost {

	public static void main(String[] args) throws Exception {
		// The usage check needs at least one argument for serve and three for stage and run, so
		// "stage xmlsource" (two arguments) prints the usage and exits with code 2; any arguments
		// past these are ignored.
		if (args.length == 0 || !List.of("serve", "stage", "run").contains(args[0]) || args.length < (args[0].equals("serve") ? 1 : 3)) {
			System.err.println("usage: serve [port] | stage NAME SETTINGS.xml | run SOURCE.xml SINK.xml");
			System.exit(2);
		}
		// Both contexts are built before the command is dispatched, so every command sees the
		// module's beans; serve never reaches the close below because it blocks.
		ConfigurableApplicationContext context = start();
		if (args[0].equals("serve")) {
			// A port that is not a number makes Integer.parseInt throw NumberFormatException.
			serve(context, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
			return;
		}
		// The commands get the files' contents rather than their paths; Files.readString reads
		// each whole file as UTF-8.
		boolean done = args[0].equals("stage") ? stage(context, args[1], Files.readString(java.nio.file.Path.of(args[2])))
				: run(context, Files.readString(java.nio.file.Path.of(args[1])), Files.readString(java.nio.file.Path.of(args[2])));
		context.close();
		// Exit code 0 means the command finished; 1 means a settings file failed validation and
		// its errors were already printed.
		System.exit(done ? 0 : 1);
	}

	/** The module's context, under the host's. */
	public static ConfigurableApplicationContext start() {
		ClassPathXmlApplicationContext host = new ClassPathXmlApplicationContext("example/host-context.xml");
		// The host context is the parent, so the module's beans can refer to the host's beans by
		// name.
		return new ClassPathXmlApplicationContext(new String[] { "com/pb/spectrum/fileio/fileio-context.xml" }, host);
	}

	/** The host's JSON mapper: the settings mixins registered; what a settings object only derives is not read back. */
	public static ObjectMapper objectMapper() {
		// With FAIL_ON_UNKNOWN_PROPERTIES off, a JSON property that has no matching setter is
		// skipped instead of raising an error.
		return new ObjectMapper().addMixIn(StreamSourceSettings.class, StreamSourceSettingsMixin.class)
				.addMixIn(StreamSinkSettings.class, StreamSinkSettingsMixin.class)
				.addMixIn(XMLSourceSettings.class, XMLSourceSettingsMixin.class)
				.addMixIn(XMLSinkSettings.class, XMLSinkSettingsMixin.class)
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	private static void serve(ConfigurableApplicationContext context, int port) throws InterruptedException {
		String address = "http://localhost:" + port;
		List<Object> resources = new ArrayList<>();
		// Only beans annotated with Manager are looked at. A single bean can be both a REST
		// resource and a SOAP service, so the two checks are independent.
		for (Object bean : context.getBeansWithAnnotation(Manager.class).values()) {
			if (bean.getClass().isAnnotationPresent(Path.class)) {
				resources.add(bean);
			}
			WebService webService = bean.getClass().getAnnotation(WebService.class);
			if (webService != null) {
				// Each SOAP service is published at its own address, named by the serviceName of
				// its WebService annotation.
				Endpoint.publish(address + "/soap/" + webService.serviceName(), bean);
				System.out.println("SOAP " + address + "/soap/" + webService.serviceName());
			}
		}
		// All resources share one JAX-RS server at /rest, and it uses the same mapper as the stage
		// command, so settings are written the same way in both.
		JAXRSServerFactoryBean rest = new JAXRSServerFactoryBean();
		rest.setAddress(address + "/rest");
		rest.setServiceBeans(resources);
		rest.setProvider(new JacksonJsonProvider(objectMapper()));
		rest.create();
		System.out.println("REST " + address + "/rest");
		// Joining the current thread blocks forever, which keeps the process alive while the
		// published endpoints serve requests.
		Thread.currentThread().join();
	}

	/** Opens the stage's settings; prints their errors, or the settings and their lineage. */
	private static boolean stage(ConfigurableApplicationContext context, String name, String xml) throws Exception {
		// A null here means validation failed and settings() has already printed the errors.
		Object settings = settings(name, xml);
		if (settings == null) {
			return false;
		}
		// The settings class must be a SourceSettings or a SinkSettings; any other type fails this
		// cast with ClassCastException.
		String asXML = settings instanceof SourceSettings ? ((SourceSettings) settings).asXML() : ((SinkSettings) settings).asXML();
		System.out.println(asXML);
		System.out.println(objectMapper().writerWithDefaultPrettyPrinter().writeValueAsString(settings));
		// Every MetadataPersister bean is read for its EntityMetadataPersister annotation, and
		// only those whose entityName equals the stage name persist the stage.
		for (MetadataPersister<?> persister : context.getBeansOfType(MetadataPersister.class).values()) {
			EntityMetadataPersister entity = persister.getClass().getAnnotation(EntityMetadataPersister.class);
			if (entity.entityName().equals(name)) {
				@SuppressWarnings("unchecked")
				MetadataPersister<DataflowStageInfo> stagePersister = (MetadataPersister<DataflowStageInfo>) persister;
				// The stage info gets the id name plus "1" (for example "xmlsource1"), together
				// with the stage name and the raw settings XML.
				stagePersister.persist(new DataflowStageInfo(name + "1", name, xml));
			}
		}
		GraphProvider graph = context.getBean(GraphProvider.class);
		// The graph is read after the persisters have run. Vertices labelled fileio_DataFileItem
		// are printed as file items, and every edge is printed as a link.
		graph.vertices.stream().filter(vertex -> vertex.label.equals("fileio_DataFileItem")).forEach(vertex -> System.out.println("file item: " + vertex));
		graph.edges.forEach(edge -> System.out.println("link: " + edge));
		return true;
	}

	/** The settings of the stage called name, initialized; null after printing the errors. */
	private static Object settings(String name, String xml) throws Exception {
		DataflowStage stage = stageClass(name).getAnnotation(DataflowStage.class);
		// The DataflowStage annotation of the stage class names its settings class, which is built
		// through its no-argument constructor.
		Object settings = stage.settingsClass().getDeclaredConstructor().newInstance();
		ValidationResults results = settings instanceof SourceSettings ? ((SourceSettings) settings).initialize(xml) : ((SinkSettings) settings).initialize(xml);
		results.getErrors().forEach(error -> System.out.println("error: " + error));
		// Any error makes the result null, even though initialize has already filled the settings.
		return results.getErrors().isEmpty() ? settings : null;
	}

	private static Class<?> stageClass(String name) throws ClassNotFoundException {
		// Passing false turns off the default filters, so only classes carrying DataflowStage
		// match, searched in com.pb.spectrum and its subpackages.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AnnotationTypeFilter(DataflowStage.class));
		for (BeanDefinition candidate : scanner.findCandidateComponents("com.pb.spectrum")) {
			Class<?> type = Class.forName(candidate.getBeanClassName());
			// The first class whose annotation name equals the given name is returned; when
			// nothing matches, IllegalArgumentException is thrown.
			if (type.getAnnotation(DataflowStage.class).name().equals(name)) {
				return type;
			}
		}
		throw new IllegalArgumentException("No stage called " + name);
	}

	/** Copies every record of the xmlsource stage into the xmlsink stage. */
	private static boolean run(ConfigurableApplicationContext context, String sourceXml, String sinkXml) throws Exception {
		// Both settings files are validated before either result is checked, so the errors of both
		// files are printed in one run.
		SourceSettings source = (SourceSettings) settings("xmlsource", sourceXml);
		SinkSettings sink = (SinkSettings) settings("xmlsink", sinkXml);
		if (source == null || sink == null) {
			return false;
		}
		((Sink) stageClass("xmlsink").getDeclaredConstructor().newInstance()).generateSchema(sink.getWriterConfiguration());
		// The stage context is a lambda that returns the same options whatever type it is asked
		// for.
		SystemOptions systemOptions = Map::of;
		StageContext stageContext = type -> systemOptions;
		DataSourceReader reader = null;
		// The loop does not stop at the first match, so when several factories accept the
		// configuration, the one iterated last creates the reader.
		for (ServerDataSourceReaderFactory factory : context.getBeansOfType(ServerDataSourceReaderFactory.class).values()) {
			if (factory.accepts(source.getReaderConfiguration())) {
				reader = factory.create(source.getReaderConfiguration(), stageContext);
			}
		}
		DataSourceWriter writer = null;
		// Writers are chosen the same way: the last factory that accepts the sink's configuration
		// creates the writer.
		for (ServerDataSourceWriterFactory factory : context.getBeansOfType(ServerDataSourceWriterFactory.class).values()) {
			if (factory.accepts(sink.getWriterConfiguration())) {
				writer = factory.create(sink.getWriterConfiguration(), stageContext);
			}
		}
		// Both ends are initialized before the first read or write.
		reader.init();
		writer.init();
		int count = 0;
		// read returns null at the end of the data. Each record is written as soon as it is read,
		// and count tallies them, so an empty source gives "0 records".
		for (DataMap record = reader.read(); record != null; record = reader.read()) {
			writer.write(record);
			count++;
		}
		// The reader is closed before the writer, and the count is printed only after both are
		// closed.
		reader.close();
		writer.close();
		System.out.println(count + " records");
		return true;
	}
}
