/*
 * Exposes JSON REST endpoints under /separators for three kinds of delimiter setting: field
 * separators, record separators and text qualifiers. Each kind has a GET that lists entries, a
 * POST that saves one and a DELETE that removes one. Every method passes the request straight to
 * the injected FileSeparatorManager. A FileSeparatorManagerException is declared rather than
 * caught, so the JAX-RS runtime decides the error response. The manager must be set before
 * requests arrive.
 */
package com.pb.spectrum.fileio.ws.stream.impl;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.iosdk.datasource.stream.separators.FileSeparatorManager;
import com.pb.spectrum.iosdk.datasource.stream.separators.FileSeparatorManagerException;
import com.pb.spectrum.productsdk.api.separator.Separator;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Manager
@Path("/separators")
@Produces("application/json")
public class FileServerSeparatorManagerServiceImpl
{
	/**
	 * The only dependency: it does all storage and lookup. It is null until
	 * setFileSeparatorManager is called.
	 */
	private FileSeparatorManager fileSeparatorManager;

	@Path("/fieldseparators")
	@GET
	@Produces("application/json")
	public List<Separator> getFieldSeparators() throws FileSeparatorManagerException
	{
		return fileSeparatorManager.getFieldSeparators();
	}

	/**
	 * This DELETE takes the separator to remove as a JSON request body rather than as a path
	 * parameter.
	 */
	@Path("/fieldseparators")
	@DELETE
	@Consumes("application/json")
	public void deleteFieldSeparator(Separator separator) throws FileSeparatorManagerException
	{
		fileSeparatorManager.deleteFieldSeparator(separator);
	}

	/**
	 * POST on the same path as the list and delete operations; the HTTP method alone selects the
	 * operation.
	 */
	@Path("/fieldseparators")
	@POST
	@Consumes("application/json")
	public void saveFieldSeparator(Separator separator) throws FileSeparatorManagerException
	{
		fileSeparatorManager.saveFieldSeparator(separator);
	}

	@Path("/recordseparators")
	@GET
	@Produces("application/json")
	public List<Separator> getRecordSeparators() throws FileSeparatorManagerException
	{
		return fileSeparatorManager.getRecordSeparators();
	}

	@Path("/recordseparators")
	@DELETE
	@Consumes("application/json")
	public void deleteRecordSeparator(Separator separator) throws FileSeparatorManagerException
	{
		fileSeparatorManager.deleteRecordSeparator(separator);
	}

	@Path("/recordseparators")
	@POST
	@Consumes("application/json")
	public void saveRecordSeparator(Separator separator) throws FileSeparatorManagerException
	{
		fileSeparatorManager.saveRecordSeparator(separator);
	}

	/**
	 * Text qualifiers use the same Separator type and the same list, save and delete pattern as
	 * the separator endpoints.
	 */
	@Path("/textqualifier")
	@GET
	@Produces("application/json")
	public List<Separator> getTextQualifiers() throws FileSeparatorManagerException
	{
		return fileSeparatorManager.getTextQualifiers();
	}

	@Path("/textqualifier")
	@DELETE
	@Consumes("application/json")
	public void deleteTextQualifier(Separator separator) throws FileSeparatorManagerException
	{
		fileSeparatorManager.deleteTextQualifier(separator);
	}

	@Path("/textqualifier")
	@POST
	@Consumes("application/json")
	public void saveTextQualifier(Separator separator) throws FileSeparatorManagerException
	{
		fileSeparatorManager.saveTextQualifier(separator);
	}

	/**
	 * @param fileSeparatorManager
	 *            the fileSeparatorManager to set
	 */
	public void setFileSeparatorManager(FileSeparatorManager fileSeparatorManager)
	{
		this.fileSeparatorManager = fileSeparatorManager;
	}
}
