/*
 * JMUnit tests that run against a real RMS store shared by all cases. They cover the hashing
 * helpers, the save, load and delete behaviour of J2MERecordStore, and Authenticate and Account
 * talking to a StandInServer set up with two accounts. Cases that touch the store clear it
 * themselves, directly or through Server(), before they assert.
 */
package com.ralvizo.tests;

import java.io.IOException;
import java.util.Date;

import com.ralvizo.Account;
import com.ralvizo.Authenticate;
import com.ralvizo.J2MERecordStore;
import com.ralvizo.NetworkReader;
import com.ralvizo.RecordsIDs;
import com.ralvizo.Registration;
import com.ralvizo.server.StandInServer;

import jmunit.framework.cldc10.TestCase;

public class BasicTests extends TestCase {

	/**
	 * One store for all tests: RMS counts opens, and ResetDB closes the store once.
	 */
	private final J2MERecordStore _db = new J2MERecordStore();

	public BasicTests() {
		//Quantity of tests must be equals with 'test' method cases
		super(10, "BasicTests");
	}

	/**
	 * Empties the shared store so that a user ID or token saved by an earlier case cannot be
	 * reused.
	 */
	private StandInServer Server() {
		StandInServer server = new StandInServer();
		server.AddAccount("alice42", "secret");
		server.AddAccount("bob7", "hunter2");
		_db.ResetDB();
		return server;
	}

	/**
	 * JMUnit calls this once per declared test number. Expected hashes come from md5sum.
	 */
	public void test(int testNumber) throws Throwable {
		switch (testNumber) {
		case 0:
			// printf 'alice42YOUR_APP_TOKEN' | md5sum
			assertEquals("signature", "7e5fe5629c6a191f838813ff7590be1e",
					Registration.GetLoginSignature("alice42"));
			break;
		case 1:
			// md5 of md5("secret") in hex, "YOUR_APP_TOKEN", then "tok123"
			assertEquals("key", "76e1f98b7fa1fa935b810f11531ef277",
					new Authenticate(null, null).GetKey("tok123", "secret"));
			break;
		case 2: {
			_db.ResetDB();
			Date dt = new Date(1234567890123L);
			// On an empty store, SaveDate fills records 1 to 4999 with empty records and adds
			// 5000. SaveRecord then overwrites filler record 5.
			_db.SaveDate(RecordsIDs.TASKLIST, dt);
			_db.SaveRecord(RecordsIDs.TASKLIST, "tasks");
			assertEquals("date", dt, _db.LoadDate(RecordsIDs.TASKLIST));
			assertEquals("string", "tasks", _db.LoadRecord(RecordsIDs.TASKLIST));
			// Record 3 is one of those fillers, so it reads as null.
			assertNull("filler", _db.LoadRecord(RecordsIDs.LAST_EDIT));
			assertTrue("update", _db.SaveOrUpdateRecord("", RecordsIDs.TASKLIST));
			assertEquals("updated", "", _db.LoadRecord(RecordsIDs.TASKLIST));
			// 9999 is beyond the last record, 5000, so setRecord fails and false comes back.
			assertTrue("no such record", !_db.SaveOrUpdateRecord("x", 9999));
			break;
		}
		case 3: {
			_db.ResetDB();
			_db.SaveRecord(RecordsIDs.SESSION_TOKEN, "old");
			_db.SaveRecord(RecordsIDs.USER_ID, "alice42");
			_db.SaveDate(RecordsIDs.SESSION_TOKEN, new Date(1L));
			// This deletes records 1 and 1000. The date save below finds record 1000 deleted and
			// goes through Rebuild, which must keep USER_ID at record 2 and re-adds record 1
			// empty, so the string save after it is a plain overwrite.
			_db.DeleteRecord(RecordsIDs.SESSION_TOKEN);
			assertNull("deleted string", _db.LoadRecord(RecordsIDs.SESSION_TOKEN));
			assertNull("deleted date", _db.LoadDate(RecordsIDs.SESSION_TOKEN));
			Date dt = new Date(2L);
			_db.SaveDate(RecordsIDs.SESSION_TOKEN, dt);
			_db.SaveRecord(RecordsIDs.SESSION_TOKEN, "new");
			assertEquals("date again", dt, _db.LoadDate(RecordsIDs.SESSION_TOKEN));
			assertEquals("string again", "new", _db.LoadRecord(RecordsIDs.SESSION_TOKEN));
			assertEquals("other record kept", "alice42", _db.LoadRecord(RecordsIDs.USER_ID));
			break;
		}
		// Writes first and resets afterwards, checking that ResetDB also drops the companion date
		// record at 2000.
		case 4:
			_db.SaveRecord(RecordsIDs.USER_ID, "alice42");
			_db.SaveDate(RecordsIDs.USER_ID, new Date());
			_db.ResetDB();
			assertNull("string after reset", _db.LoadRecord(RecordsIDs.USER_ID));
			assertNull("date after reset", _db.LoadDate(RecordsIDs.USER_ID));
			break;
		case 5: {
			Authenticate auth = new Authenticate(Server(), _db);
			String first = auth.GetToken("alice42");
			assertTrue("a token", first != null);
			assertEquals("saved", first, _db.LoadRecord(RecordsIDs.SESSION_TOKEN));
			assertEquals("reused within 4 hours", first, auth.GetToken("alice42"));
			// Back-dates the token to 5 hours ago, which is past the limit of 14,400,000 ms, so
			// the next call must request a new token.
			_db.SaveDate(RecordsIDs.SESSION_TOKEN, new Date(new Date().getTime() - 5 * 3600000L));
			String second = auth.GetToken("alice42");
			assertTrue("new after 5 hours", second != null && !second.equals(first));
			assertEquals("new saved", second, _db.LoadRecord(RecordsIDs.SESSION_TOKEN));
			assertEquals("new reused", second, auth.GetToken("alice42"));
			break;
		}
		// The second GetToken sees a different stored user ID, resets the store and fetches a
		// token for bob7.
		case 6: {
			Authenticate auth = new Authenticate(Server(), _db);
			String alice = auth.GetToken("alice42");
			String bob = auth.GetToken("bob7");
			assertTrue("own token", bob != null && !bob.equals(alice));
			assertEquals("user replaced", "bob7", _db.LoadRecord(RecordsIDs.USER_ID));
			assertEquals("token replaced", bob, _db.LoadRecord(RecordsIDs.SESSION_TOKEN));
			break;
		}
		// For an unknown user the reply ends in a JSONException, so GetToken returns null and
		// saves nothing; the second call shows that nothing was cached.
		case 7: {
			Authenticate auth = new Authenticate(Server(), _db);
			assertNull("wrong user", auth.GetToken("mallory"));
			assertNull("no token saved", _db.LoadRecord(RecordsIDs.SESSION_TOKEN));
			assertNull("asked again", auth.GetToken("mallory"));
			break;
		}
		// Runs the full flow: a token, then a key from the token and password, then account
		// details fetched with that key.
		case 8: {
			StandInServer server = Server();
			Authenticate auth = new Authenticate(server, _db);
			String key = auth.GetKey(auth.GetToken("alice42"), "secret");
			assertEquals("details", "alice42",
					new Account(server).ReadAccountInfo(key).getString("userid"));
			break;
		}
		case 9: {
			// This reader throws for URLs ending in "down" and otherwise returns non-JSON text.
			// That covers both failure paths: a JSON error gives null, and an IOException
			// propagates.
			Account account = new Account(new NetworkReader() {
				public String readURL(String url) throws IOException {
					if (url.endsWith("down")) {
						throw new IOException("down");
					}
					return "<html>";
				}
			});
			assertNull("not JSON", account.ReadAccountInfo("k"));
			try {
				account.ReadAccountInfo("down");
				fail("IOException expected");
			} catch (IOException expected) {
			}
			break;
		}
		}
	}
}
