/*
 * Keeps host, port and sender fixed from construction and builds a new session on each send call,
 * setting only the host and port properties.
 */
package com.daltavel.advisor.cabsoftware.extra;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail over SMTP from one sender address.
 */
public class Mail {

	private String host;
	private int port;
	private String from;

	public Mail(String host, int port, String from) {
		this.host = host;
		this.port = port;
		this.from = from;
	}

	/**
	 * A bad address or a failed delivery comes back to the caller as MessagingException.
	 */
	public void send(String to, String subject, String body) throws MessagingException {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		// Port goes in as a string, the form Properties values take here.
		props.put("mail.smtp.port", String.valueOf(port));
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(from));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		message.setSubject(subject);
		message.setText(body);
		Transport.send(message);
	}
}
