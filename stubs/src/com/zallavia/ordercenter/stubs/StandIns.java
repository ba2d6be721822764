package com.zallavia.ordercenter.stubs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-ins for the order center's outside parts, for running it where they can't be had: MongoDB,
 * replaced by mongo-java-server in memory and loaded with the seed data file, and the Paracloud
 * stand-in, whose accounts are the user and password of the seeded PARACLOUD records.
 * Settings (system properties): mongo.port (27017), paracloud.port (9090), seed
 * (stubs/seed.json) and paracloud.key, the key string that ClientUserAuthenticatorImpl encrypts
 * the Paracloud password with.
 */
public class StandIns {

	private static final String DATABASE = "ordercenter";
	public static final String KEY_STRING = "<AES_KEY_PLACEHOLDER>";

	public static void main(String[] args) throws Exception {
		MongoServer mongoServer = new MongoServer(new MemoryBackend());
		mongoServer.bind("localhost", Integer.getInteger("mongo.port", 27017));
		Map<String, String> accounts = new HashMap<>();
		Document seed = Document.parse(Files.readString(Path.of(System.getProperty("seed", "stubs/seed.json"))));
		try (MongoClient client = MongoClients.create(mongoServer.getConnectionString())) {
			MongoDatabase database = client.getDatabase(DATABASE);
			for (String collection : seed.keySet()) {
				database.getCollection(collection).insertMany(seed.getList(collection, Document.class));
			}
		}
		List<Document> paraclouds = seed.getList("PARACLOUD", Document.class, List.of());
		paraclouds.forEach(paracloud -> accounts.put(paracloud.getString("user"), paracloud.getString("password")));
		int paracloudPort = Integer.getInteger("paracloud.port", 9090);
		ParacloudStandIn.start(paracloudPort, System.getProperty("paracloud.key", KEY_STRING), accounts);
		System.out.println("MongoDB stand-in on " + mongoServer.getConnectionString() + "/" + DATABASE
				+ ", Paracloud stand-in on http://localhost:" + paracloudPort);
		Thread.currentThread().join();
	}

}
