package edu.jhu.cs.oose.elevel.junit;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class SerializationTest extends TestCase
{
  private String exportLocation;
  private List<Deck> openDecks;
  private List<String> serializations;
  
  @Override
  protected void setUp() throws IOException
  {
    // Tests write and read real files under a fresh temporary directory.
    exportLocation = java.nio.file.Files.createTempDirectory("E-Level").toString();
    
    openDecks = new ArrayList<Deck>();
    serializations = new ArrayList<String>();
    
    //first deck -- empty default deck
    Deck d = new Deck("");
    d.setDiskLocation(exportLocation + "/" + d.getName() + ".elvl");
    openDecks.add(d);
    
    //second deck -- empty named deck
    d = new Deck("Empty");
    d.setDiskLocation(exportLocation + "/" + d.getName() + ".elvl");
    openDecks.add(d);
    
    //third deck -- "large" nonempty deck
    d = new Deck("NotEmpty");
    d.setDiskLocation(exportLocation + "/" + d.getName() + ".elvl");
    d.addCard(new Card(new CardSection("Not"), new CardSection("Empty"), 
        new CardSection(), new CardSection()));
    d.addCard(new Card(new CardSection("Also"), new CardSection("Not"), 
        new CardSection("Empty"), new CardSection("Section")));
    d.addTestStat(new TestStat(10, 20, new Date(100000), 500));
    d.addTestStat(new TestStat(10, 30, new Date(50000000L), 500));
    d.addTestStat(new TestStat(1, 10000, new Date(999999999), 0));
    openDecks.add(d);
    
    //fill list of serializations -- make sure changed flag is false
    for(Deck deck : openDecks)
    {
      deck.setHasChanged(false);
      // Snapshots are stored in openDecks order; testRead compares them by index 0, 1 and 2.
      serializations.add(serialize(deck));
    }
  }
  
  public void testWrite()
  {
    for(Deck deck : openDecks)
    {
      try 
      {
        deck.writeToDisk(exportLocation + "/" + deck.getName() + ".elvl");
      } 
      catch (IOException e) 
      {
        // A failed write is only printed here; the exists checks below then fail for that deck.
        e.printStackTrace();
      }
    }
    
    //make sure serialized files are actually there
    assertTrue(new File((exportLocation + "/Default Deck.elvl")).exists());
    assertTrue(new File((exportLocation + "/Empty.elvl")).exists());
    assertTrue(new File((exportLocation + "/NotEmpty.elvl")).exists());
  }
  
  public void testRead() throws IOException, ClassNotFoundException
  {
    // Writes the files first, so they are read back whatever order the tests run in.
    testWrite();
    try
    {
      Deck d = Deck.readFromDisk(exportLocation + "/Default Deck.elvl");
      assertEquals(serialize(d), serializations.get(0));
      assertTrue(d.equals(openDecks.get(0)));
      d = Deck.readFromDisk(exportLocation + "/Empty.elvl");
      assertEquals(serialize(d), serializations.get(1));
      assertTrue(d.equals(openDecks.get(1)));
      d = Deck.readFromDisk(exportLocation + "/NotEmpty.elvl");
      assertEquals(serialize(d), serializations.get(2));
      assertTrue(d.equals(openDecks.get(2)));
    }
    catch(Exception e)
    {
      // A deck that cannot be read back fails the test.
      fail("reading a deck back failed: " + e);
    }
  }
  
  private String serialize(Deck d) throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(d);
    // Closing flushes the object stream, so toByteArray holds the whole serialized deck.
    oos.close();
    // Bytes are decoded with the platform default charset; equal byte arrays still give equal
    // strings within one run.
    return new String(baos.toByteArray());
  }
}
