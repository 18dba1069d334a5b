/*
 * Opens TLS sockets to a server address while sending the connection's Host request property as
 * the SNI name and checking the certificate against that name. Each createSocket overload opens a
 * plain socket and hands it to the four-argument variant. That variant keeps only the remote
 * address, closes the plain socket and opens a fresh TLS socket through the platform's
 * SSLCertificateSocketFactory. The Host property is read when the socket is created, so it must be
 * set before connect.
 */
package com.hihonor.hm.httpdns.honor.request

import android.net.SSLCertificateSocketFactory
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import unnamed.DnsLogger

class HonorDnsSniSocketFactory(private val conn: HttpsURLConnection) : SSLSocketFactory() {

   companion object {
      const val TAG = "DnsSocketFactory"
   }

   @Throws(IOException::class)
   override fun createSocket(host: String?, port: Int): Socket {
      // The plain socket connects only to supply its address; the overloads below ignore the local
      // address and port.
      return createSocket(Socket(host, port), host, port, true)
   }

   @Throws(IOException::class)
   override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
      return createSocket(Socket(host, port), host, port, true)
   }

   @Throws(IOException::class)
   override fun createSocket(host: InetAddress?, port: Int): Socket {
      return createSocket(Socket(host, port), host?.hostAddress, port, true)
   }

   @Throws(IOException::class)
   override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
      return createSocket(Socket(address, port), address?.hostAddress, port, true)
   }

   @Throws(IOException::class)
   override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
      // 这里对校验的主机名进行适配，已设置的Host优先（Dns主机或就近主机）
      val peerHost = conn.getRequestProperty("Host") ?: host

      DnsLogger.debug(TAG, "createSocket: peerHost = $peerHost")

      val address = s!!.inetAddress
      // Every overload passes true, so the first socket is closed and the TLS socket is a second
      // connection to the same address and port.
      if (autoClose) {
         s.close()
      }

      // A handshake timeout of 0 means the handshake has no time limit.
      val sslSf = SSLCertificateSocketFactory.getDefault(0) as SSLCertificateSocketFactory
      val ss = sslSf.createSocket(address, port) as SSLSocket
      try {
         // Enables every protocol the socket supports, not only the defaults.
         ss.enabledProtocols = ss.supportedProtocols
         sslSf.setHostname(ss, peerHost)
         ss.startHandshake()
         val sslSession = ss.session
         // The handshake does not check the host name, so it is verified here explicitly.
         if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(peerHost, sslSession)) {
            DnsLogger.warn(TAG, "Cannot verify hostname: $peerHost")
            throw SSLPeerUnverifiedException("Cannot verify hostname: $peerHost")
         }
      } catch (e: Throwable) {
         // Closes the TLS socket on any failure before rethrowing.
         ss.close()
         throw e
      }
      return ss
   }

   /**
    * These report no suites; the sockets created here keep the platform factory's own cipher
    * suites.
    */
   override fun getDefaultCipherSuites(): Array<String> = emptyArray()
   override fun getSupportedCipherSuites(): Array<String> = emptyArray()
}
